/*
 * Loads a native library on class load; both string methods run natively.
 */
package com.garnobex.application;

public class PasswordUtils
{
	static
	{
		System.loadLibrary("PasswordUtils");
	}

	public native String hide(String name);
    public native String unhide(String name);
}
