// Stand-in for Chromium's org.chromium.base.UserData (browser engine Java side): an object kept
// by a user-data host and destroyed with it.
package org.chromium.base;

public interface UserData {
    void destroy();
}
