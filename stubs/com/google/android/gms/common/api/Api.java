// Stand-in for Google Play services' Api: the plain type of Plus.API and Games.API.
package com.google.android.gms.common.api;

public class Api {
}
