// Stand-in for com.baidu.navisdk.comapi.base.BNSubject: the SDK's observable base
package com.baidu.navisdk.comapi.base;

public class BNSubject {
}
