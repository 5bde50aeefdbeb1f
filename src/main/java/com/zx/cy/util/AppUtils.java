/*
 * Static Android helpers for network checks, dp-to-pixel conversion, dialog sizing, pinyin
 * initials, ordering of print records, intent resolution and base URL building. The methods share
 * no state and keep nothing between calls, so they can be called in any order.
 */
package com.zx.cy.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.WindowManager;

import com.zx.cy.bean.OrderRecord;
import com.zx.cy.bean.PrintInfo;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class AppUtils {

    /**
     * Checks only the type of the active network, not whether it is connected; with no active
     * network the result is false.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 判断网络是否连接
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context, or no active network, gives false.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isConnected();
            }
        }
        return false;
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest, e.g. density 1.5 and 3 dp gives 4.5 +
        // 0.5 = 5 pixels.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 设置dialog的宽度
     * @param dialog
     * @param context
     */
    public static void setDialogWidth(AlertDialog dialog, Context context) {
        int screenwidth = context.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        //修改dialog宽度值
        params.width = screenwidth * 9 / 10;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Builds a lowercase initials string: each char above 128 becomes the first letter of its
     * first toneless pinyin reading, and other chars are kept as they are.
     */
    public static String toPinyinAbbr(String input){
        StringBuffer buff = new StringBuffer();
        char[] chars = input.toCharArray();
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat defaultFormat = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);

        for (int i = 0; i < chars.length; i++) {
            if (chars[i] > 128) {
                try {
                    // A char with no pinyin reading gives null, so it adds nothing to the result.
                    String[] array = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(chars[i], defaultFormat);
                    if (array != null && array.length != 0 && (!array.equals("{}"))) {
                        buff.append(array[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                buff.append(chars[i]);
            }
        }
        // Removing \W drops every char outside letters, digits and underscore, so spaces and
        // punctuation vanish, e.g. "北京 A-1" becomes "bj A-1" and then "bjA1".
        return buff.toString().replaceAll("\\W", "").trim();
    }

    /**
     * Stable three-way partition: records with materials come first, then records with a remark or
     * chosen taste, then the rest. Order within each group is kept, e.g. [plain A, material B,
     * remark C] becomes [B, C, A].
     */
    public static void sortOrderRecords(PrintInfo.PrintData printData) {
        if (printData != null && printData.getOrderRecords() != null) {
            List<OrderRecord> plainList = new ArrayList<>();
            List<OrderRecord> materialList = new ArrayList<>();
            List<OrderRecord> flavorList = new ArrayList<>();
            for (int i = 0; i < printData.getOrderRecords().size(); i++) {
                OrderRecord orderRecord = printData.getOrderRecords().get(i);
                // The materials test comes first, so a record that has both materials and a remark
                // goes to the material group.
                if (orderRecord.getMaterials() != null && !orderRecord.getMaterials().isEmpty()) {
                    materialList.add(orderRecord);
                } else if (!TextUtils.isEmpty(orderRecord.getRemark()) || !TextUtils.isEmpty(orderRecord.getChoosedTaste())) {
                    flavorList.add(orderRecord);
                } else {
                    plainList.add(orderRecord);
                }
            }
            materialList.addAll(flavorList);
            materialList.addAll(plainList);
            // The merged list replaces the old one, and a null printData or record list leaves
            // everything as it was.
            printData.setOrderRecords(materialList);
        }
    }

    public static boolean isIntentResolvable(Context context, Intent intent) {
        // A null intent gives false. Otherwise the intent counts as resolvable when the package
        // manager finds an activity for it.
        if (intent == null) {
            return false;
        }
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static String buildUrl(String host) {
        StringBuilder sb = new StringBuilder();
        // A host beginning "192." gets http and any other gets https, and both get a trailing
        // slash.
        if (isPublicAddress(host)) {
            sb.append("https://").append(host);
        } else {
            sb.append("http://").append(host);
        }
        return sb.append("/").toString();
    }

    private static boolean isPublicAddress(String host) {
        return !host.startsWith("192.");
    }
}
