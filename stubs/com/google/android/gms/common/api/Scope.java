// Stand-in for Google Play services' Scope: the plain type of the sign-in scopes.
package com.google.android.gms.common.api;

public class Scope {
}
