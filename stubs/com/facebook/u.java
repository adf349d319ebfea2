// Stand-in for the Facebook SDK's exception under its short name u.
package com.facebook;

public class u extends RuntimeException {
}
