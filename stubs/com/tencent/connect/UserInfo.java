// Stand-in for QQ Connect SDK's user info request (QQ sign-in is not available here).
package com.tencent.connect;

public class UserInfo {
}
