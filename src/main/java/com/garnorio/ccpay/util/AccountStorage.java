/*
 * Keeps a most-recent-first history of saved logins in a serialized file named login_info in the
 * app's private files directory. loadLoginInfos reads the LoginInfo objects back, saveLogin moves
 * or inserts one entry at the front, and saveLoginInfos rewrites the whole file with no more than
 * five entries. A username is read from the private "username" preferences, and syncUserName hands
 * a name to a SyncUserNameTask on its own thread. Two stand-alone helpers save a bitmap to the
 * media store and read one line from a .ccplay file at the root of external storage.
 */
package com.garnorio.ccpay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.garnorio.ccpay.bean.LoginInfo;
import com.garnorio.ccpay.sdk.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class AccountStorage {

    /**
     * Created lazily by getInstance. The class has no instance fields, so the singleton carries no
     * per-object state.
     */
    private static AccountStorage instance;

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("username", Context.MODE_PRIVATE);
    }

    public static AccountStorage getInstance() {
        // Locks on the class object on every call, so two threads can never each create an
        // instance.
        synchronized (AccountStorage.class) {
            if (instance == null) {
                instance = new AccountStorage();
            }
            return instance;
        }
    }

    /**
     * Returns a message for the user, not a flag. Success needs insertImage to return a non-empty
     * URI string; a null or empty return, or any exception, gives the failure string.
     */
    public static String saveScreenshot(Context content, Bitmap bitmap) {
        try {
            // 将截屏图像存入媒体库
            String insertImageReturn = MediaStore.Images.Media.insertImage(content.getContentResolver(), bitmap, "", "");
            if (!TextUtils.isEmpty(insertImageReturn)) {
                return content.getString(R.string.lion_toast_screenshot_successfully_saved);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content.getString(R.string.lion_toast_screenshot_fail_saved);
    }

    public static String getUserName(Context context) {
        // Returns "" when nothing is stored under the key "username".
        return getPreferences(context).getString("username", "");
    }


    public void syncUserName(String userName) {
        // Starts a new thread on every call, so these runs have no fixed order relative to each
        // other or to the file write that follows in saveLogin.
        new Thread(new SyncUserNameTask(this, userName)).start();
    }

    /**
     * Returns whatever was read before the stream stopped; any exception ends the read and is
     * swallowed by the outer catch. A zero-byte file fails in the ObjectInputStream constructor
     * and gives an empty list. A missing file is created empty, and the list comes back empty.
     */
    public List<LoginInfo> loadLoginInfos(Context context) {
        List<LoginInfo> accountList = new ArrayList<LoginInfo>();
        try {
            File fileName = new File(context.getFilesDir(), "login_info");
            if (fileName.exists()) {
                // The stream ends with an EOFException after the last info; both are closed then too.
                try (FileInputStream fis = new FileInputStream(fileName);
                     ObjectInputStream ois = new ObjectInputStream(fis)) {
                    while (true) {
                        Object obj = ois.readObject();
                        if (obj == null) {
                            break;
                        }
                        // An object that is not a LoginInfo throws ClassCastException, which ends
                        // the read in the same way.
                        accountList.add((LoginInfo) obj);
                    }
                }
            } else {
                try {
                    fileName.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }

        return accountList;
    }


    /**
     * Truncates and rewrites the file through one ObjectOutputStream, so it holds the single
     * stream header that loadLoginInfos expects. Entries are written in list order and capped at
     * five: with seven entries, the last two are dropped. Errors are printed and are not reported
     * to the caller.
     */
    public void saveLoginInfos(Context context, List<LoginInfo> logins) {
        try {
            File fileName = new File(context.getFilesDir(), "login_info");
            if (!fileName.exists()) {
                try {
                    fileName.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            FileOutputStream fos = new FileOutputStream(fileName);
            ObjectOutputStream oos = new ObjectOutputStream(fos);

            int count = 0;
            for (LoginInfo loginInfo : logins) {
                oos.writeObject(loginInfo);
                // Because of the pre-increment, count reaches 5 right after the fifth write, so
                // exactly five objects are written.
                if (++count == 5) {
                    break;
                }
            }
            oos.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Makes userName the newest entry. For example, [b, a, c] with a saved again becomes [a, b,
     * c]. When a sixth distinct name is added, the oldest entry falls off during the rewrite.
     */
    public void saveLogin(Context context, String userName, String password) {
        List<LoginInfo> logins = loadLoginInfos(context);
        for (LoginInfo loginInfo : logins) {
            if (loginInfo.getUserName().equals(userName)) {
                logins.remove(loginInfo);
                // Leaving the for-each right after remove is required; going on with the loop
                // would throw ConcurrentModificationException.
                break;
            }
        }
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setUserName(userName);
        loginInfo.setPassword(password);
        logins.add(0, loginInfo);
        // The sync thread starts before the file is rewritten.
        syncUserName(userName);
        saveLoginInfos(context, logins);
    }


    /**
     * Changes only index 0, which is the entry saveLogin last put first. An empty list is still
     * written back, which leaves an empty stream in the file.
     */
    public void updateLatestPassword(Context context, String password) {
        List<LoginInfo> logins = loadLoginInfos(context);
        if (!logins.isEmpty()) {
            LoginInfo loginInfo = logins.get(0);
            loginInfo.setPassword(password);
        }
        saveLoginInfos(context, logins);
    }


    /**
     * Returns the first line of the file, or null if the file is missing or empty or reading
     * fails. The readers are closed from outermost to innermost, and each close has its own guard
     * so that one failure does not skip the others.
     */
    public String readCcplayFile() {
        File publicDir = Environment.getExternalStorageDirectory();
        File sourceFile = new File(publicDir, ".ccplay");
        InputStream inputStream = null;
        InputStreamReader isReader = null;
        BufferedReader bufferedReader = null;
        String ccid = null;
        try {
            if (sourceFile.exists()) {
                inputStream = new FileInputStream(sourceFile);
                isReader = new InputStreamReader(inputStream);
                bufferedReader = new BufferedReader(isReader);
                ccid = bufferedReader.readLine();
            }
        } catch (Exception e) {

        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (isReader != null) {
                try {
                    isReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ccid;
    }
}
