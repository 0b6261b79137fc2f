package com.garnorio.ccsdk;

/**
 * Answer to a permission request made through the SDK.
 */
public interface OnPermissionsListener {
    /**
     * The tip shown when the permission is refused, or null for the default text.
     */
    public String getPermissionTip();

    /**
     * Whether to show the tip dialog on a refusal.
     */
    public boolean onShowTipDialog();

    public void onSuccess(int requestCode);

    public void onFail(int requestCode);

    /**
     * Unlike success and failure, a cancel carries no request code.
     */
    public void onCancel();
}
