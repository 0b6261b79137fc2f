package com.garnorio.ccpay.protocol;

import android.content.Context;

import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.queue.HttpManager;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.util.IdCardUtils;

import java.io.File;

/**
 * 实名认证：the upload token is fetched, the id photo uploaded with it, then the name, id card
 * number and photo's address submitted; a failure at any step ends the chain with its message.
 */
public final class RequestChain {
    /**
     * These hold one chain's inputs between steps. A new submitAuth replaces them, so only one
     * chain may run at a time.
     */
    private static String realName;
    private static String idCardNumber;
    private static File idPhoto;

    private RequestChain() {
    }

    public static void submitAuth(Context context, String name, String idCard, File photo, ApiCallback callback) {
        // The id card number is checked only by whether an age can be read from it. Any exception
        // ends the chain before a request is sent.
        try {
            IdCardUtils.getAgeFromIdCard(idCard);
        } catch (Exception e) {
            callback.onFailure(-1, "身份证号码格式错误");
            return;
        }
        realName = name;
        idCardNumber = idCard;
        idPhoto = photo;
        new CdnUploadTokenProtocol(context, new ChainedCallback(context, callback)).postRequest();
    }

    /**
     * With the upload token: uploads the photo, then submits the auth with its address.
     */
    static void proceed(final Context context, final ApiCallback callback) {
        // The upload key is the stored upload path followed by the photo's file name. For example,
        // "auth/" and "id.jpg" give "auth/id.jpg".
        String key = CdnUploadTokenProtocol.getUploadPath(context) + idPhoto.getName();
        HttpManager.getInstance().uploadFile(context, key, CdnUploadTokenProtocol.getUploadToken(context), idPhoto,
                new ForwardingCallback(new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // The uploaded photo's address is taken as the second item of the upload
                        // result pair.
                        new AddAuthProtocol(context, callback).setRealName(realName).setIdCardNumber(idCardNumber)
                                .setIdPhotoUrl((String) ((Pair<?, ?>) result).second).postRequest();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        callback.onFailure(code, msg);
                    }
                }, key, context));
    }
}
