// Stand-in for the Facebook SDK's login result under its short name L; no login ever succeeds here.
package com.facebook.login;

public class L {

    L() {
    }
}
