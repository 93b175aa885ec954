/*
 * Looks up resources first through SkinManager's system skin context and, for most kinds, falls
 * back to the calling app's own resources. Each kind has overloads by id and by name, each with
 * and without a context. The context variants call the skin-only variant first and consult the
 * context only when that result signals a miss. A miss is null for objects, 0 for colors and
 * attribute ids, and zero or below for dimensions. Resources.NotFoundException is caught and
 * printed rather than thrown, so callers must check the returned miss value.
 */
package com.nd.sdp.android.common.res.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.nd.android.skin.loader.SkinManager;
import com.nd.sdp.imapp.fix.Hack;

public final class CommonSkinUtils {

    /**
     * The Boolean.FALSE branch never runs, so construction does nothing beyond referencing Hack;
     * every member is static anyway.
     */
    public CommonSkinUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only Resources.NotFoundException is caught and turned into null; any other exception from
     * SkinManager reaches the caller.
     */
    public static Drawable getDrawable(@DrawableRes int id){
        Drawable drawable;
        try{
            drawable = SkinManager.getInstance().getSystemSkinContext().getDrawable(id);
        }catch(Resources.NotFoundException e){
            drawable = null;
            e.printStackTrace();
        }
        return drawable;

    }

    public static Drawable getDrawable(Context context, @DrawableRes int id){
        Drawable drawable = getDrawable(id);
        // The context lookup runs only on a null skin result. With a null context, the skin result
        // is returned as is, even when it is null.
        if (null == drawable && null != context){
            try{
                drawable =  ContextCompat.getDrawable(context,id);
            }catch(Resources.NotFoundException e){
                e.printStackTrace();
            }
        }

        return drawable;

    }

    /**
     * A null or empty name returns null before SkinManager is consulted, and a name the skin
     * context lacks also yields null.
     */
    @SuppressWarnings("ResourceType")
    public static Drawable getDrawable(String name){
        Drawable drawable = null;
        if (TextUtils.isEmpty(name)){
            return null;
        }
        try{
            drawable = SkinManager.getInstance().getSystemSkinContext().getDrawable( name);
        }catch(Resources.NotFoundException e){
            drawable = null;
            e.printStackTrace();
        }
        return drawable;

    }

    public static Drawable getDrawable(Context context, String name){
        if (TextUtils.isEmpty(name)){
            return null;
        }
        Drawable  drawable = getDrawable(name);
        if (null == drawable && null != context){

            try{
                // getIdentifier resolves the name as a drawable in the app's package and gives 0
                // when none exists. That id then goes through the id overload, which asks the skin
                // context again before ContextCompat.
                int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
                drawable = getDrawable(context, id);
            }catch(Resources.NotFoundException e){
                e.printStackTrace();
            }
        }
        return drawable;

    }

    /**
     * 0 is the miss value here, although it is also the ARGB value of fully transparent black.
     */
    public static int getColor(@ColorRes int id) {
        int color;
        try{
            color = SkinManager.getInstance().getSystemSkinContext().getColor(id);
        }catch(Resources.NotFoundException e){
            color = 0;
            e.printStackTrace();
        }
        return color;
    }

    public static int getColor(Context context, @ColorRes int id){
        int color = getColor(id);
        // Because 0 means a miss, a skin color of 0x00000000 also triggers the ContextCompat
        // lookup, and that result replaces it.
        if (0 == color && null != context){
            try{
                color =  ContextCompat.getColor(context,id);
            }catch(Resources.NotFoundException e){
                e.printStackTrace();
            }
        }

        return color;

    }

    /**
     * Empty names and skin misses both give 0, which the context overload below treats as a miss.
     */
    @SuppressWarnings("ResourceType")
    public static int getColor(String name){
        int color = 0;
        if (TextUtils.isEmpty(name)){
            return color;
        }
        try{
            color = SkinManager.getInstance().getSystemSkinContext().getColor( name);
        }catch(Resources.NotFoundException e){
            color = 0;
            e.printStackTrace();
        }
        return color;

    }

    public static int getColor(Context context, String name){
        if (TextUtils.isEmpty(name)){
            return 0;
        }
        int color = getColor(name);
        if (0 == color && null != context){

            try{
                // This uses the same two-step retry as the drawable lookup, but resolves the name
                // with type "color".
                int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
                color = getColor(context, id);
            }catch(Resources.NotFoundException e){
                e.printStackTrace();
            }
        }
        return color;

    }


    /**
     * Returns null when the skin context lacks the id, so callers can tell a miss apart from any
     * real state list.
     */
    public static ColorStateList getColorStateList(@ColorRes  int id){
        ColorStateList stateList;
        try{
            stateList =  SkinManager.getInstance().getSystemSkinContext().getColorStateList(id);
        }catch(Resources.NotFoundException e){
            stateList = null;
            e.printStackTrace();
        }
        return stateList;
    }

    public static ColorStateList getColorStateList(Context context, @ColorRes int id){
        ColorStateList stateList = getColorStateList(id);
        // Null signals a miss; a null context leaves the result null.
        if (null == stateList && null != context){
            try{
                stateList =  ContextCompat.getColorStateList(context,id);
            }catch(Resources.NotFoundException e){
                e.printStackTrace();
            }
        }

        return stateList;

    }

    @SuppressWarnings("ResourceType")
    public static ColorStateList getColorStateList(String name){
        ColorStateList color = null;
        if (TextUtils.isEmpty(name)){
            return color;
        }
        try{
            color = SkinManager.getInstance().getSystemSkinContext().getColorStateList( name);
        }catch(Resources.NotFoundException e){
            color = null;
            e.printStackTrace();
        }
        return color;

    }

    public static ColorStateList getColorStateList(Context context, String name){
        if (TextUtils.isEmpty(name)){
            return null;
        }
        ColorStateList color = getColorStateList(name);
        if (null == color && null != context){

            try{
                // Color state lists are resolved under the "color" type, the same type the int
                // color lookup uses.
                int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
                color = getColorStateList(context, id);
            }catch(Resources.NotFoundException e){
                e.printStackTrace();
            }
        }
        return color;

    }

    /**
     * Any TypedArray returned belongs to the caller, who must recycle it after use under the
     * Android TypedArray contract.
     */
    public static TypedArray obtainTypedArray(@ArrayRes int id){
        TypedArray typedArray;
        try {
            typedArray = SkinManager.getInstance().getSystemSkinContext().obtainTypedArray(id);
        } catch (Resources.NotFoundException e) {
            typedArray = null;
            e.printStackTrace();
        }
        return typedArray;
    }

    public static TypedArray obtainTypedArray(Context context, @ArrayRes int id){
        TypedArray typedArray = obtainTypedArray(id);
        if (null == typedArray && context != null){
            try{
                // The fallback reads the app's own Resources directly rather than going through
                // ContextCompat.
                typedArray = context.getResources().obtainTypedArray(id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return typedArray;
    }

    public static TypedArray obtainTypedArray(String arrayName){
        if (TextUtils.isEmpty(arrayName)){
            return null;
        }
        TypedArray typedArray;
        try {
            typedArray = SkinManager.getInstance().getSystemSkinContext().obtainTypedArray(arrayName);
        } catch (Resources.NotFoundException e) {
            typedArray = null;
            e.printStackTrace();
        }
        return typedArray;
    }

    public static TypedArray obtainTypedArray(Context context, String arrayName){
        if (TextUtils.isEmpty(arrayName)){
            return null;
        }
        TypedArray typedArray = obtainTypedArray(arrayName);
        if (null == typedArray && context != null){
            try{
                // Array names resolve with type "array"; the id overload then repeats the skin
                // lookup before reading app resources.
                int id = context.getResources().getIdentifier(arrayName, "array", context.getPackageName());
                typedArray = obtainTypedArray(context, id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return typedArray;
    }
    /**静态方法获取系统的intArray*/
    public static int[] getIntArray(@ArrayRes int id) {
        // null marks a miss, both here and in the context overload below.
        int[] intArray;
        try{
            intArray = SkinManager.getInstance().getSystemSkinContext().getIntArray(id);
        }catch(Resources.NotFoundException e){
            intArray = null;
            e.printStackTrace();
        }
        return intArray;

    }

    public static int[] getIntArray(Context context, @ArrayRes int id){
        int[] intArray = getIntArray( id);
        // Only a null array leads to the app lookup; an empty array from the skin is returned as
        // it is.
        if (null == intArray && context != null){

            try{
                intArray = context.getResources().getIntArray(id);
            }catch(Resources.NotFoundException e){
                e.printStackTrace();
            }
        }
        return intArray;
    }

    @SuppressWarnings("ResourceType")
    public static int[] getIntArray(String name) {
        if (TextUtils.isEmpty(name)){
            return null;
        }
        // intArray starts as null, so the catch block needs no reset to report a miss.
        int[] intArray = null;
        try{
            intArray = SkinManager.getInstance().getSystemSkinContext().getIntArray(name);
        }catch(Resources.NotFoundException e){
            e.printStackTrace();
        }
        return intArray;

    }

    public static int[] getIntArray(Context context, String name){
        if (TextUtils.isEmpty(name)){
            return null;
        }
        int[] intArray = getIntArray( name);
        if (null == intArray && context != null){
            try {
                int id = context.getResources().getIdentifier(name, "array", context.getPackageName());
                intArray = getIntArray(context, id);
            }catch(Resources.NotFoundException e){
                e.printStackTrace();
            }
        }
        return intArray;
    }

    /**
     * Follows the same null-on-miss pattern as the int array lookups.
     */
    public static String[] getStringArray(@ArrayRes int id) {
        String[] stringArray;
        try{
            stringArray = SkinManager.getInstance().getSystemSkinContext().getStringArray(id);
        }catch(Resources.NotFoundException e){
            stringArray = null;
            e.printStackTrace();
        }
        return stringArray;
    }

    public static String[] getStringArray(Context context, @ArrayRes int id) {
        String[] stringArray = getStringArray(id);
        // An empty array from the skin is kept; only null triggers the fallback.
        if (null == stringArray && context != null){
            try {
                stringArray = context.getResources().getStringArray(id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return stringArray;
    }

    @SuppressWarnings("ResourceType")
    public static String[] getStringArray(String name) {
        if (TextUtils.isEmpty(name)){
            return null;
        }
        String[] stringArray = null;
        try{
            stringArray = SkinManager.getInstance().getSystemSkinContext().getStringArray(name);
        }catch(Resources.NotFoundException e){
            e.printStackTrace();
        }
        return stringArray;
    }

    public static String[] getStringArray(Context context, String name){
        if (TextUtils.isEmpty(name)){
            return null;
        }
        String[] stringArray = getStringArray( name);
        if (null == stringArray && context != null){

            try {
                // Name resolution and retry follow the int array version: app id by "array" type,
                // then skin, then app resources.
                int id = context.getResources().getIdentifier(name, "array", context.getPackageName());
                stringArray = getStringArray(context, id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return stringArray;
    }

    /**静态方法获取系统的CharSequence*/
    public static CharSequence[] getTextArray(@ArrayRes int id) {
        // Returns null on a miss, as the other array lookups do.
        CharSequence[] charSequences;
        try{
            charSequences = SkinManager.getInstance().getSystemSkinContext().getTextArray(id);
        }catch(Resources.NotFoundException e){
            charSequences = null;
            e.printStackTrace();
        }
        return charSequences;
    }


    public static CharSequence[] getTextArray(Context context, @ArrayRes int id) {
        CharSequence[] charSequences = getTextArray(id);
        if (null == charSequences && context != null){

            try {
                charSequences = context.getResources().getTextArray(id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return charSequences;
    }

    @SuppressWarnings("ResourceType")
    public static CharSequence[] getTextArray(String name) {
        if (TextUtils.isEmpty(name)){
            return null;
        }
        CharSequence[] charSequences = null;
        try{
            charSequences =SkinManager.getInstance().getSystemSkinContext().getTextArray(name);
        }catch(Resources.NotFoundException e){
            e.printStackTrace();
        }
        return charSequences;
    }

    public static CharSequence[] getTextArray(Context context, String name){
        if (TextUtils.isEmpty(name)){
            return null;
        }
        CharSequence[] charSequences = getTextArray( name);
        // A non-null skin result or a null context ends the lookup here.
        if (null == charSequences && context != null){

            try {
                int id = context.getResources().getIdentifier(name, "array", context.getPackageName());
                charSequences = getTextArray(context, id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return charSequences;
    }

    /**
     * Unlike the other id lookups, a NotFoundException returns the given id unchanged instead of 0
     * or null.
     */
    public static int getAttrIdentifier(@AttrRes int id) {
        int identifier;
        try{
            identifier = SkinManager.getInstance().getSystemSkinContext().getAttrIdentifier(id);
        }catch(Resources.NotFoundException e){
            identifier = id;
            e.printStackTrace();
        }
        return identifier;
    }

    @SuppressWarnings("ResourceType")
    public static int getAttrIdentifier(String name) {
        // Empty names and skin misses both give 0, which the context overload treats as a miss.
        int identifier = 0;
        if (TextUtils.isEmpty(name)){
            return 0;
        }
        try{
            identifier = SkinManager.getInstance().getSystemSkinContext().getAttrIdentifier(name);
        }catch(Resources.NotFoundException e){
            e.printStackTrace();
        }
        return identifier;
    }

    public static int getAttrIdentifier(Context context, String name){
        if (TextUtils.isEmpty(name)){
            return 0;
        }
        int identifier = getAttrIdentifier(name);
        if (0 == identifier && context != null){
            try {
                int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
                // An unknown attr name gives id 0 here. The id overload then returns the skin
                // mapping of 0, or 0 itself if that lookup throws.
                identifier = getAttrIdentifier(id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return identifier;
    }

    /**
     * The skin value comes back in pixels as a float, or 0 on a miss.
     */
    public static float getDimension(@DimenRes int id) {
        float dimension;
        try{
            dimension =  SkinManager.getInstance().getSystemSkinContext().getDimension(id);
        }catch(Resources.NotFoundException e){
            dimension = 0;
            e.printStackTrace();
        }
        return dimension;
    }

    public static float getDimension(Context context, @DimenRes int id){
        float dimension = getDimension(id);
        // A zero or negative result leads to a lookup in the app's resources, because 0 doubles
        // as "not found".
        if (dimension <= 0 && context != null){

            try {
                // The app's value replaces the skin value even when the app's value is itself zero
                // or negative.
                dimension =  context.getResources().getDimension(id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return dimension;
    }

    @SuppressWarnings("ResourceType")
    public static float getDimension(String name) {
        // dimension starts at 0, so empty names and skin misses give the same result.
        float dimension = 0;
        if (TextUtils.isEmpty(name)){
            return dimension;
        }
        try{
            dimension =  SkinManager.getInstance().getSystemSkinContext().getDimension(name);
        }catch(Resources.NotFoundException e){
            e.printStackTrace();
        }
        return dimension;
    }

    public static float getDimension(Context context, String name){
        if (TextUtils.isEmpty(name)){
            return 0;
        }
        float dimension = getDimension(name);
        // Same rule: the app lookup runs for a zero or negative value.
        if (dimension <= 0 && context != null){

            try {
                // The app id for the name goes through the id overload, which queries the skin
                // context again before the app's Resources.
                int id = context.getResources().getIdentifier(name, "dimen", context.getPackageName());
                dimension = getDimension(context,id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return dimension;
    }

    /**
     * Pixel-size lookups use 0 as the miss value, as getDimension does.
     */
    public static int getDimensionPixelSize(@DimenRes int id) {
        int dimensionPixelSize;
        try{
            dimensionPixelSize = SkinManager.getInstance().getSystemSkinContext().getDimensionPixelSize(id);
        }catch(Resources.NotFoundException e){
            dimensionPixelSize = 0;
            e.printStackTrace();
        }
        return dimensionPixelSize;
    }

    public static int getDimensionPixelSize(Context context, @DimenRes int id){
        int dimension = getDimensionPixelSize( id);
        // A zero or negative size leads to the app fallback.
        if (dimension <= 0 && context != null){

            try {
                dimension = context.getResources().getDimensionPixelSize(id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return dimension;
    }

    @SuppressWarnings("ResourceType")
    public static int getDimensionPixelSize(String name) {
        int dimensionPixelSize = 0;
        if (TextUtils.isEmpty(name)){
            return 0;
        }
        try{
            dimensionPixelSize = SkinManager.getInstance().getSystemSkinContext().getDimensionPixelSize(name);
        }catch(Resources.NotFoundException e){
            e.printStackTrace();
        }
        return dimensionPixelSize;
    }

    public static int getDimensionPixelSize(Context context, String name){
        if (TextUtils.isEmpty(name)){
            return 0;
        }
        int dimension = getDimensionPixelSize(name);
        if (dimension <= 0 && context != null) {
            try {
                // The name resolves through type "dimen", and the id overload then applies the
                // zero-or-negative fallback rule a second time.
                int id = context.getResources().getIdentifier(name, "dimen", context.getPackageName());
                dimension = getDimensionPixelSize(context, id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return dimension;
    }

    /**
     * convertResourceId maps an app id to the skin context's id. On NotFoundException the app id
     * is passed through unchanged, so the caller still gets an id to use.
     */
    public static int getResourceId(int appResId) {
        int id;
        try {
            id = SkinManager.getInstance().getSystemSkinContext().convertResourceId(appResId);
        } catch (Resources.NotFoundException ex) {
            id = appResId;
            ex.printStackTrace();
        }
        return id;
    }

    public static Bitmap decodeResource(Resources resources, @DrawableRes int id){
        Bitmap bitmap = null;
        try{
            // The id is converted first because decoding uses the skin context's Resources; a
            // failed conversion hands back the app id.
            int resId = getResourceId( id);
            bitmap = BitmapFactory.decodeResource(SkinManager.getInstance().getSystemSkinContext().getResources(), resId);
        }catch(Resources.NotFoundException e){
            e.printStackTrace();
        }

        // BitmapFactory returns null when it cannot decode, so either that null or a thrown
        // NotFoundException leads here. A null resources leaves the result null.
        if ( null == bitmap && null != resources){
            try{
                bitmap = BitmapFactory.decodeResource(resources, id);
            }catch(Resources.NotFoundException e){
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
