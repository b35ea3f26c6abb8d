/* Stand-in for a Facebook sign-in token. */
package com.facebook;

public class AccessToken {
}
