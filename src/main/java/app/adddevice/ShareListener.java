/*
 * Callback interface with one method, onShare, which receives a ShareMsg.
 */
package app.adddevice;

import com.obsalor.anzj.setting.ShareMsg;

public interface ShareListener {
    void onShare(final ShareMsg shareMsg);
}
