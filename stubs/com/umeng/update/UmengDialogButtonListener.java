// Plain stand-in for Umeng's UmengDialogButtonListener: told which button of the update dialog was
// pressed. The stand-in never shows that dialog.
package com.umeng.update;

public interface UmengDialogButtonListener {
	void onClick(int status);
}
