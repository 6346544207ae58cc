/*
 * Holds a connection error type for a FrameLayout status view. Each Type constant pairs a title
 * string resource with a message string resource, and 0 in either slot means that string is
 * absent.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.fenvoro.puffinPlus.R;

public class StatusView extends FrameLayout
{
    /**
     * Public, so callers read and assign it directly rather than through showError.
     */
    public Type errorType;

    /**
     * PuffinStatusViewErrorNone has neither string, most cases have a title only, and only the RBS
     * connection case carries both a title and a message.
     */
    public enum Type
    {
        PuffinStatusViewErrorNone( 0,  0),
        PuffinStatusViewErrorNoNetwork( R.string.connection_error_title_no_network,  0),
        PuffinStatusViewErrorNoRBSConnection( R.string.connection_error_title_no_rbs_connection,  R.string.connection_error_msg_no_rbs_connection),
        /**
         * Here a message string fills the title slot, and the message slot stays 0.
         */
        PuffinStatusViewErrorNeedWifiLogin( R.string.connection_error_msg_need_wifi_login,  0),
        PuffinStatusViewErrorSlowConnecting( R.string.connection_error_title_slow_connecting,  0),
        PuffinStatusViewErrorSlowReconnecting( R.string.connection_error_title_slow_reconnecting,  0),
        PuffinStatusViewErrorNetworkNotStable( R.string.connection_error_title_network_not_stable,  0);

        public final int titleRes;
        public final int messageRes;

        Type(int titleRes, int msgRes)
        {
            this.titleRes = titleRes;
            this.messageRes = msgRes;
        }
    }

    public StatusView(Context context)
    {
        super(context);
    }

    public void reset()
    {
    }

    public void showError(Type type)
    {
        throw null;
    }
}
