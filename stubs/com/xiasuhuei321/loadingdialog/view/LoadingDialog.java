// Stand-in for the xiasuhuei321 loading-dialog library (not served): only its type is named, as a return value that is always null.
package com.xiasuhuei321.loadingdialog.view;

public class LoadingDialog {
}
