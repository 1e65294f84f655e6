// Stand-in for the JPush Android client's cn.jpush.android.api.TagAliasCallback (the push client is not
// served): the answer to JPushInterface.setAlias, with status 0 for success.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
