// Stand-in for Tencent MTA's User type (com.tencent.stat.common.User); the app uses it as a type only.
package com.tencent.stat.common;

public class User {
}
