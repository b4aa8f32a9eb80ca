/*
 * Holds nums as text, empty by default, so callers parse it first.
 */
package com.welnoria.caifair.support.api.output;

public class UnreadAnnounceResult extends BaseResult<UnreadAnnounceResult> {

    /*未读公告数量*/
    public String nums = "";
}
