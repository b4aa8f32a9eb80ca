// Stand-in for AopPermission's callback bean.
package com.ninetripods.aopermission.permissionlib.bean;

public class CancelBean {
}
