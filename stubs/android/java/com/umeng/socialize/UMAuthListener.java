// Stand-in for the umeng social SDK (com.umeng.umsdk:share-core, not served by the registries
// here): the callback of a platform sign-in.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Receives the steps of a platform sign-in. data holds the platform user's fields ("uid", "name").
 */
public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
