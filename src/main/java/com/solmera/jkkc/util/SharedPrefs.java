/*
 * Keeps the app's small persistent state in one private SharedPreferences file named
 * "key_share_data": the signed-in account, a temporary delivery address, a shopping cart stored as
 * Gson JSON, several UI flags, and app-update details. Every method opens that file again through
 * the Context, then reads one or more keys or writes them with commit(), which writes on the
 * calling thread before returning, and the boolean result is ignored. Getters never return null,
 * except getShopGoods: each falls back to a default ("" for most strings, true for the first-start
 * flag, false for the other flags). Some keys are shared between methods, so a save in one place
 * changes what another getter returns.
 */
package com.solmera.jkkc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solmera.jkkc.model.AccountInfo;
import com.solmera.jkkc.model.GoodsInfoBean;
import com.solmera.jkkc.model.TempAddressInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences helpers for account, address, cart and update data.
 */
public class SharedPrefs {

    /**
     * Writes false under "isFirstStart"; until this runs once, isFirstStart returns its default of
     * true.
     */
    public static void markFirstStartDone(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isFirstStart", false);
        editor.commit();
    }

    /**
     * Writes seven account keys in one commit, so a reader never sees a mix of old and new
     * account fields. accountInfo must not be null.
     */
    public static void saveAccountInfo(Context context, AccountInfo accountInfo) {
        // All seven puts go through one editor and a single commit, so the fields are written
        // together; the token and its expiry here are the same keys that saveToken and
        // saveTokenExpire update one at a time.
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("key_mobile", accountInfo.getMobile());
        editor.putString("key_id", accountInfo.getId());
        editor.putString("key_name", accountInfo.getUsername());
        editor.putString("key_status", accountInfo.getStatus());
        editor.putString("key_token", accountInfo.getToken());
        editor.putString("key_token_expire", accountInfo.getToken_expire());
        editor.putBoolean("key_is_register", accountInfo.is_register());
        editor.commit();
    }

    /**
     * Returns true both on a fresh install and for as long as markFirstStartDone has not been
     * called.
     */
    public static boolean isFirstStart(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("isFirstStart", true);
    }

    /**
     * Replaces only "key_token" and leaves "key_token_expire" as it was; call saveTokenExpire as
     * well when the expiry changes too.
     */
    public static void saveToken(Context context, String token) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("key_token", token);
        editor.commit();
    }

    /**
     * Saves the temporary address.
     *
     * @param isStore     Store flag
     * @param cooId       Coo ID
     * @param name        Receiver's name
     * @param phone       Receiver's phone
     * @param address     Receiver's address
     * @param type        Address type
     * @param addressId   Address ID
     */
    public static void saveAddress(Context context, String isStore, String cooId, String name, String phone, String address, String type, String addressId) {
        // The parameter order differs from the key order: isStore is the first argument but is
        // written fifth, under "key_is_store". getAddress reads back these same seven keys, and
        // clearAddress blanks them.
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("key_coo_id", cooId);
        editor.putString("key_address_name", name);
        editor.putString("key_address_phone", phone);
        editor.putString("key_address_address", address);
        editor.putString("key_is_store", isStore);
        editor.putString("key_address_type", type);
        editor.putString("key_address_id", addressId);
        editor.commit();
    }

    /**
     * A null list is ignored and the cart stored earlier stays; an empty list is stored as "[]",
     * which getShopGoods returns as an empty list.
     */
    public static void saveShopGoods(Context context, List<GoodsInfoBean> shopGoods) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        if (shopGoods != null) {
            sharedPreferences.edit().putString("key_shop_good", new Gson().toJson(shopGoods)).commit();
        }
    }

    /**
     * Read back by getViewPagerFlag, which gives false until this has been called.
     */
    public static void saveViewPagerFlag(Context context, boolean viewPagerFlag) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("viewpager_flag", viewPagerFlag);
        editor.commit();
    }

    public static void saveTokenExpire(Context context, String tokenExpire) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("key_token_expire", tokenExpire);
        editor.commit();
    }

    /**
     * Read back by getRefreshGood, which gives false when this was never called.
     */
    public static void saveRefreshGood(Context context, boolean isUpdate) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("key_refresh_good", isUpdate);
        editor.commit();
    }

    /**
     * Uses the same "key_name" key that saveAccountInfo fills from the account's username, so
     * whichever runs last wins.
     */
    public static void saveName(Context context, String name) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("key_name", name);
        editor.commit();
    }

    /**
     * Defaults to false when saveViewPagerFlag was never called.
     */
    public static boolean getViewPagerFlag(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("viewpager_flag", false);
    }

    public static String getToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        return sharedPreferences.getString("key_token", "");
    }

    /**
     * Uses the upper-case key "KEY_COO_ID_ONLY", which is separate from the "key_coo_id" value
     * saved with the address.
     */
    public static void saveCooIdOnly(Context context, String cooIdOnly) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("KEY_COO_ID_ONLY", cooIdOnly);
        editor.commit();
    }

    /**
     * "key_id" is written only by saveAccountInfo, so this gives "" before an account is saved and
     * after clearAccount.
     */
    public static String getUserId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        return sharedPreferences.getString("key_id", "");
    }

    public static String getTokenExpire(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        return sharedPreferences.getString("key_token_expire", "");
    }

    public static void saveMobile(Context context, String mobile) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("key_mobile", mobile);
        editor.commit();
    }

    public static String getName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        return sharedPreferences.getString("key_name", "");
    }

    /**
     * Default value is Alipay
     */
    public static void savePayType(Context context, String payType) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("key_pay_type", payType);
        editor.commit();
    }

    /**
     * Falls back to "1", not "", when saveCooIdOnly was never called.
     */
    public static String getCooIdOnly(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        return sharedPreferences.getString("KEY_COO_ID_ONLY", "1");
    }

    /**
     * Read back by getTimeChoose, which gives "" when nothing was saved.
     */
    public static void saveTimeChoose(Context context, String timeChoose) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("key_time_choose", timeChoose);
        editor.commit();
    }

    /**
     * This and the next two update helpers store plain strings that are read back by getUpdateMsg,
     * getUpdateUrl and getIsForce.
     */
    public static void saveUpdateMsg(Context context, String message) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("update_msg", message);
        editor.commit();
    }

    public static boolean getRefreshGood(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("key_refresh_good", false);
    }

    public static String getMobile(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        return sharedPreferences.getString("key_mobile", "");
    }

    public static void saveUpdateUrl(Context context, String url) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("update_url", url);
        editor.commit();
    }

    public static String getPayType(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        return sharedPreferences.getString("key_pay_type", "alipay");
    }

    /**
     * The key is spelled "is_froce", and getIsForce reads the same spelling, so the two must be
     * changed together.
     */
    public static void saveIsForce(Context context, String isForce) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("is_froce", isForce);
        editor.commit();
    }

    /**
     * Blanks the keys with "" instead of removing them, so the string getters give "" just as when
     * nothing was ever stored. "key_pwd" is blanked here although no method shown writes it.
     */
    public static void clearAccount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("key_pwd", "");
        editor.putString("key_mobile", "");
        editor.putString("key_token", "");
        editor.putString("key_name", "");
        editor.putString("key_is_register", "");
        editor.putString("key_token_expire", "");
        editor.putString("key_id", "");
        editor.putString("key_status", "");
        editor.commit();
    }

    /**
     * Stores "[]" rather than removing the key, so getShopGoods then returns an empty list, not
     * null.
     */
    public static void clearShopGoods(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        List<GoodsInfoBean> shopGoods = new ArrayList<>();
        sharedPreferences.edit().putString("key_shop_good", new Gson().toJson(shopGoods)).commit();
    }

    /**
     * Returns null when the key was never written or holds ""; otherwise Gson parses the JSON into
     * a new list each call. For example, after clearShopGoods the value is "[]" and the result is
     * an empty list.
     */
    public static List<GoodsInfoBean> getShopGoods(Context context) {
        List<GoodsInfoBean> goodsInfoBeen;
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        String goods_json = sharedPreferences.getString("key_shop_good", null);
        if (!TextUtils.isEmpty(goods_json)) {
            // The anonymous TypeToken subclass carries the element type List<GoodsInfoBean> into
            // Gson at runtime, so the entries are built as GoodsInfoBean objects.
            goodsInfoBeen = new Gson().fromJson(goods_json, new TypeToken<List<GoodsInfoBean>>() {
            }.getType());
        } else {
            goodsInfoBeen = null;
        }
        return goodsInfoBeen;
    }

    public static TempAddressInfo getAddress(Context context) {
        // Builds a new object on every call, so changing it does not write anything back; call
        // saveAddress to persist changes.
        TempAddressInfo tempAddressInfo = new TempAddressInfo();
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        tempAddressInfo.setCoo_id(sharedPreferences.getString("key_coo_id", ""));
        tempAddressInfo.setName(sharedPreferences.getString("key_address_name", ""));
        tempAddressInfo.setPhone(sharedPreferences.getString("key_address_phone", ""));
        tempAddressInfo.setAddress(sharedPreferences.getString("key_address_address", ""));
        tempAddressInfo.setIsStore(sharedPreferences.getString("key_is_store", ""));
        tempAddressInfo.setType(sharedPreferences.getString("key_address_type", ""));
        tempAddressInfo.setAddress_id(sharedPreferences.getString("key_address_id", ""));
        return tempAddressInfo;
    }

    /**
     * Blanks the same seven keys that saveAddress writes, so getAddress then returns an object
     * with every field "".
     */
    public static void clearAddress(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("key_coo_id", "");
        editor.putString("key_address_name", "");
        editor.putString("key_address_phone", "");
        editor.putString("key_address_address", "");
        editor.putString("key_is_store", "");
        editor.putString("key_address_type", "");
        editor.putString("key_address_id", "");
        editor.commit();
    }

    public static String getTimeChoose(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        return sharedPreferences.getString("key_time_choose", "");
    }

    public static String getUpdateMsg(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        return sharedPreferences.getString("update_msg", "");
    }

    public static String getUpdateUrl(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        return sharedPreferences.getString("update_url", "");
    }

    public static String getIsForce(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_share_data", Context.MODE_PRIVATE);
        return sharedPreferences.getString("is_froce", "");
    }
}
