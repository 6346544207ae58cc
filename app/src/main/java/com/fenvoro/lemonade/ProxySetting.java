/*
 * Mutable holder with public fields and no constructor logic. Unset fields keep their Java
 * defaults.
 */
package com.fenvoro.lemonade;

/**
 * A proxy the system reports for the server, with the credentials the user gave for it.
 */
public final class ProxySetting {
    public int mType;
    public String mAddress;
    public int mPort;
    public String mUsername;
    public String mPassword;
}
