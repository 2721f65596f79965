/*
 * Declares two no-argument calls that show and hide a dialog.
 */
package com.fendeto.games.general;

public interface DialogInterface {
	public void ShowDialog(); 
	public void HideDialog();
}
