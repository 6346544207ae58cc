package com.fenvoro.lemonade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric a native method without a shadow silently returns 0, null or false. Every
 * native method that the app's jobs call must therefore have an explicit implementation in the
 * engine's stand-in (stubs/shadows).
 */
public class EngineNativesTest {
    static final String[] SHADOWS = {"ShadowBrowserClient", "ShadowPuffinPage", "ShadowN",
            "ShadowNativePlayerView", "ShadowWebappManifestManager", "ShadowChestnutClient", "ShadowGCMDriver"};

    /** Class, then each native method the jobs call as name(parameter types). */
    static final String[][] CALLED = {
        {"com.fenvoro.lemonade.BrowserClient", "nni(String,Context,boolean)", "startEngine()", "rbe(String)", "refreshUci()",
            "applyTimeout(int)", "clearSessionState()", "setVideoFilteringEnabled(boolean)", "orc()", "rc()", "sc()",
            "checkLicense()", "createPage(String,int,int,int,int,int,boolean,boolean)",
            "rstsrp(int,String[],String[],int,int,int,int,boolean)", "scd(String,String)", "lcd(String)",
            "qpd(String)", "nativeSetProxyAuthentication(String,String)",
            "sp(double,double,double,float,float,float,long)", "sdo(int)", "gcdu()", "gsdu()", "gcle()",
            "wsl(String,String)", "gpi()", "iprq()", "iire()", "gct()", "nativeGetWebHostServer()",
            "nativeGetNPServer()", "nativeGetClientInfoSubscriptionEmail()", "ad(String)",
            "setSitePermissionData(String,String,String)", "ffav(int,String,String)",
            "nrawm(long,String,String)", "nativeClearAutocompleteData()", "nativeRevokePermission(int)",
            "nativeRespodServerNotResponding(boolean,boolean)", "d()", "e()", "csp()", "cd2ct()", "cat()"},
        {"com.fenvoro.lemonade.PuffinPage", "b(String)", "e()", "c(int)", "t()", "u()", "a()", "gpid()",
            "gri()", "s(boolean)", "ii()", "ah(String,boolean,boolean)", "ai()",
            "nativeSendKeyboardEvent(int,int,int,String,boolean)", "ad2()", "nti(String)", "ak(String)",
            "ab()", "sdjsd(boolean)", "ice(boolean)",
            "nativeRespondAuthResult(String,String,boolean,String,String)",
            "nativeRespondPermissionsRequest(int,int[])", "nativeRespondAskSavePassword(long,int)",
            "sdtc(double)", "scc(int)", "ccc()", "cpm()", "w(int[])", "nativeAutofillPopupSelect(String,int)",
            "nativeAutofillPopupHide()", "cufc()", "au()", "ufs(boolean,String,InputStream,long)", "rdp(String,String)", "sla(String)",
            "nativeSaveImageAt(int,int)", "nativeCopyImageAt(int,int)", "aj(long,String)",
            "nativeStartPrintPage(int,int,int,int,int[])", "nativeCancelPrintPage()",
            "nativeTakeScreenShotForCache()", "r(int,int)", "nsss(int,int)", "nsdo(int)", "nsbm(int)",
            "stzf(float)", "gsy()", "gmsy()", "esfiv(Rect)", "etf(long)", "exf()", "nativeGetEventForwarder()",
            "nativeOnMouseEvent(long,int,float,float,int,float,float,int,int,int,int)",
            "nativeOnMouseWheelEvent(long,int,float,float,int,float,float,float,float,int,int,int,int)",
            "nativeDragTargetDragEnter(String,float,float,float,float,int)",
            "nativeDragTargetDragOver(float,float,float,float,int)",
            "nativeDragTargetDrop(String,float,float,float,float)",
            "nativeDragSourceEndedAt(float,float,float,float,int)", "nativeDragSourceSystemDragEnded()",
            "nativePauseMediaCapturers()", "nativeResumeMediaCapturers()", "nativeTrimMemory()"},
        {"J.N", "MCreateWebContents()", "MkUMP3Qb(long,long)", "MTa4Kc8F(long)", "Ms9i09mf(Object,long)"},
        {"com.fenvoro.lemonade.NativePlayerView", "nativeBuildRequestToLiveStreamWithUrl(String)",
            "nativeBuildRequestToSeekStreamWithUrl(String,int)", "nativeStopLiveStreamConverter()"},
        {"com.fenvoro.lemonade.webapp.WebappManifestManager", "nativeInit()",
            "nativeRequestManifest(long,PuffinPage)", "nativeDestroy(long)"},
        {"com.fenvoro.chestnut.ChestnutClient", "ni(String,Context)", "gsa()", "grak()", "gre()",
            "gimgc(int,byte[],String)", "gstpu(String,boolean)", "gsetpu(String,boolean)",
            "gdnpu(String,boolean)", "ghispu(String,boolean)", "gbmpu(String,boolean)",
            "gmvspu(String,boolean)"},
        {"org.chromium.components.gcm_driver.GCMDriver", "nativeOnMessageReceived(String,String,String[])"},
    };

    static String signature(Method m) {
        List<String> types = new ArrayList<>();
        for (int i = 0; i < m.getParameterCount(); i++) {
            ClassName named = m.getParameters()[i].getAnnotation(ClassName.class);
            String type = named != null ? named.value() : m.getParameterTypes()[i].getSimpleName();
            types.add(type.substring(type.lastIndexOf('.') + 1));
        }
        return m.getName() + "(" + String.join(",", types) + ")";
    }

    static List<String> implemented(String className) throws ClassNotFoundException {
        for (String shadow : SHADOWS) {
            Class<?> c = Class.forName("com.fenvoro.standin." + shadow);
            Implements impl = c.getAnnotation(Implements.class);
            String target = impl.className().isEmpty() ? impl.value().getName() : impl.className();
            if (!target.equals(className)) continue;
            List<String> result = new ArrayList<>();
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Implementation.class)) result.add(signature(m));
            }
            return result;
        }
        return new ArrayList<>();
    }

    @Test
    public void everyCalledNativeHasAnImplementation() throws Exception {
        List<String> missing = new ArrayList<>();
        for (String[] entry : CALLED) {
            List<String> done = implemented(entry[0]);
            for (String method : Arrays.asList(entry).subList(1, entry.length)) {
                if (!done.contains(method)) missing.add(entry[0] + "." + method);
            }
        }
        assertEquals("natives without a stand-in implementation", new ArrayList<String>(), missing);
    }

    /** Keeps the list above true to the code: each listed method is a native of its class. */
    @Test
    public void listedMethodsAreTheClassesNatives() throws Exception {
        List<String> wrong = new ArrayList<>();
        for (String[] entry : CALLED) {
            Class<?> c;
            try {
                c = Class.forName(entry[0], false, getClass().getClassLoader());
            } catch (ClassNotFoundException e) {
                // A class still left out of the build has no natives that could be called.
                continue;
            }
            List<String> natives = new ArrayList<>();
            for (Method m : c.getDeclaredMethods()) {
                if (Modifier.isNative(m.getModifiers())) natives.add(signature(m));
            }
            for (String method : Arrays.asList(entry).subList(1, entry.length)) {
                if (!natives.contains(method)) wrong.add(entry[0] + "." + method);
            }
        }
        assertTrue("not natives of their class: " + wrong, wrong.isEmpty());
    }
}
