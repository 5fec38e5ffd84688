/*
 * Callback that reports, as a boolean, whether a validity check passed.
 */
package com.elvoro.Nuvico.login;

public interface OnValidListener {
	public void onValidity(boolean isValid);
}
