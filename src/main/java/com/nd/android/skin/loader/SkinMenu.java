/*
 * Finds menu items whose icons should follow the skin and swaps those icons. parse reads the menu
 * XML resource and records item ids and icon resource ids flagged with changeable="enable" in the
 * skin namespace. The flag works either on a menu tag, covering every item inside it and its
 * nested menus, or on a single item. It then walks the already inflated Menu, sub-menus included,
 * wrapping each flagged item with its icon's resource name. apply resolves those names against the
 * SkinContext, so parse must run on a menu inflated from the same resource before apply.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.Xml;
import android.view.InflateException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SkinMenu {

    private static final String XML_GROUP = "group";
    private static final String XML_ITEM = "item";
    private static final String XML_MENU = "menu";
    /**
     * Items found by traceMenu; apply and destroy act on this list only.
     */
    private List<SkinMenuItem> mSkinMenuItems = new ArrayList<SkinMenuItem>();
    /**
     * Maps each item id to its icon resource id. It is filled while reading the XML and consumed
     * by traceMenu.
     */
    private SparseArray<Integer> mChangeableMenus = new SparseArray<Integer>();
    private SkinContext mSkinContext;

    public SkinMenu(SkinContext skinContext) {
        mSkinContext = skinContext;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Pairs a menu item with its icon's resource name, which skin lookups go by, plus an optional
     * drawable shown while the original skin is active.
     */
    public class SkinMenuItem {
        MenuItem mMenuItem;
        String mIconResName;
        Drawable mDrawable;

        public SkinMenuItem(MenuItem menuItem, Drawable drawable, String iconResName) {
            this.mDrawable = drawable;
            this.mIconResName = iconResName;
            this.mMenuItem = menuItem;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        public SkinMenuItem(MenuItem menuItem, int iconResId) {
            // Resolves the icon id to its entry name in the base context. Only drawable and mipmap
            // icons are accepted and any other type throws RuntimeException. No drawable is kept,
            // so apply always looks the icon up by name.
            String iconResName = mSkinContext.getBaseContext().getResources().getResourceEntryName(iconResId);
            String iconResType = mSkinContext.getBaseContext().getResources().getResourceTypeName(iconResId);
            if (!"drawable".equals(iconResType) && !"mipmap".equals(iconResType)) {
                throw new RuntimeException("Error Menu Icon ResType: " + iconResType);
            }
            this.mMenuItem = menuItem;
            this.mIconResName = iconResName;
            mDrawable = null;
        }
    }

    public SkinMenuItem add(MenuItem menuItem, Drawable drawable, String iconResName) {
        // Sets the icon once, at once: the given drawable under the original skin, else the skin's
        // drawable of that name. The item is not added to mSkinMenuItems, so apply and destroy
        // never touch it.
        SkinMenuItem skinMenuItem = new SkinMenuItem(menuItem, drawable, iconResName);
        if (mSkinContext.isOriginal() && skinMenuItem.mDrawable != null) {
            skinMenuItem.mMenuItem.setIcon(skinMenuItem.mDrawable);
        } else {
            Drawable d = mSkinContext.getDrawable(skinMenuItem.mIconResName);
            skinMenuItem.mMenuItem.setIcon(d);
        }
        return skinMenuItem;
    }

    public void parse(Context context, Menu menu, int menuRes) {
        // Reading the XML must come first, because traceMenu keeps only items already recorded in
        // mChangeableMenus.
        parse(context, menuRes);
        traceMenu(menu);
    }

    private void traceMenu(Menu menu) {

        int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            Integer drawableId = mChangeableMenus.get(item.getItemId());

            // Items with no recorded icon are skipped, but their sub-menus are still searched.
            if (drawableId != null) {
                SkinMenuItem skinMenuItem = new SkinMenuItem(item, drawableId);
                mSkinMenuItems.add(skinMenuItem);
            }

            if (item.getSubMenu() != null) {
                traceMenu(item.getSubMenu());
            }
        }
    }

    private void parse(Context context, int menuRes) {
        XmlResourceParser parser = null;
        try {
            // getLayout yields an XML parser for any compiled XML resource, which is how the menu
            // resource is read. The finally block closes it even when parsing throws, and XML
            // errors are rethrown as InflateException.
            parser = context.getResources().getLayout(menuRes);
            // The attribute set is a live view of the parser, so it always shows the attributes of
            // the tag the parser is currently on.
            AttributeSet attrs = Xml.asAttributeSet(parser);
            parse(context, parser, attrs, false);

        } catch (XmlPullParserException e) {
            throw new InflateException("Error inflating menu XML", e);

        } catch (IOException e) {
            throw new InflateException("Error inflating menu XML", e);

        } finally {
            if (parser != null) parser.close();
        }
    }


    private void parse(Context context, XmlPullParser parser, AttributeSet attrs, boolean isChangeable) throws XmlPullParserException, IOException {
        boolean reachedEndOfMenu = false;
        // Get the menu tag out of the way, so it doesn't get in the way of our next loops
        int eventType = parser.getEventType();
        String name;
        String tagName = null;
        String unknownTagName = null;
        boolean lookingForEndOfUnknownTag = false;
        boolean isWholeChangeableEnable = false;

        do {

            if (eventType == XmlPullParser.START_TAG) {
                name = parser.getName();
                if (!name.equals(XML_MENU)) {
                    throw new RuntimeException("Expecting menu, got " + name);
                }

                // The first start tag must be menu or a RuntimeException is thrown. An enabled
                // parent passes true, enabling every item of this nested menu; otherwise the menu
                // tag's own attribute decides.
                if (isChangeable) {
                    isWholeChangeableEnable = true;
                } else {
                    isWholeChangeableEnable = isChangableEnable(attrs);
                }

                // Moves past the menu start tag so the loop below begins with its children.
                eventType = parser.next();

                break;
            }

            eventType = parser.next();

        } while (eventType != XmlPullParser.END_DOCUMENT);

        while (!reachedEndOfMenu) {

            switch (eventType) {

                case XmlPullParser.END_DOCUMENT:
                    throw new RuntimeException("Unexpected end of document");

                case XmlPullParser.START_TAG:

                    // Inside an unrecognised tag, nested start tags are ignored until the matching
                    // end tag clears the flag.
                    if (lookingForEndOfUnknownTag) {
                        break;
                    }

                    tagName = parser.getName();

                    if (tagName.equals(XML_GROUP)) {

                        /*
                         * Inner group tag, we can skip on it, makes no difference to items.
                         */

                    } else if (tagName.equals(XML_ITEM)) {

                        readChangeableMenuId(attrs, isWholeChangeableEnable);

                    } else if (tagName.equals(XML_MENU)) {
                        // Nested menu: the recursive call inherits the enabled state and returns
                        // once it has read the nested menu's end tag.
                        parse(context, parser, attrs, isWholeChangeableEnable);
                    } else {
                        lookingForEndOfUnknownTag = true;
                        unknownTagName = tagName;
                    }
                    break;

                case XmlPullParser.END_TAG:

                    tagName = parser.getName();

                    if (lookingForEndOfUnknownTag && (tagName.equals(unknownTagName))) {
                        lookingForEndOfUnknownTag = false;
                        unknownTagName = null;

                    } else if (tagName.equals(XML_GROUP)) {

                        // We're done with a group

                    } else if (tagName.equals(XML_ITEM)) {

                        // Our current child finished

                    } else if (tagName.equals(XML_MENU)) {
                        reachedEndOfMenu = true; // We are done with this menu
                    }

                    break;
            }

            eventType = parser.next();
        }

    }

    private void readChangeableMenuId (AttributeSet attrs, boolean isEnable){
        // An item's own changeable="enable" turns recording on even when its menu is not enabled,
        // but it cannot turn off an enabled menu. The item is recorded only when android:id and
        // android:icon are both resource references; if either is missing it reads as the default
        // 0 and the item is skipped. Example: an enabled item with id @+id/search and icon
        // @drawable/ic_search maps that id to that drawable's id.
        boolean innerEnable = isChangableEnable(attrs);
        isEnable = innerEnable ? true : isEnable;

        if(isEnable){
            int id = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0);
            int icon = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "icon", 0);
            if(id != 0 && icon != 0){
                mChangeableMenus.put(id, icon);
            }
        }

    }

    private boolean isChangableEnable(AttributeSet attrs){
        // Only the exact value "enable" counts; a missing attribute reads as null and gives false.
        String strEnable = attrs.getAttributeValue("http://schemas.android.com/android/skin", "changeable");
        return "enable".equals(strEnable);
    }

    public void apply() {
        for (SkinMenuItem skinMenuItem : mSkinMenuItems) {

            // The stored drawable is reused only under the original skin; otherwise, or when none
            // was stored, the icon is fetched from the skin context by name.
            if (mSkinContext.isOriginal() && skinMenuItem.mDrawable != null) {
                skinMenuItem.mMenuItem.setIcon(skinMenuItem.mDrawable);

            } else {
                Drawable d = mSkinContext.getDrawable(skinMenuItem.mIconResName);
                skinMenuItem.mMenuItem.setIcon(d);
            }
        }
    }

    public void destroy() {
        // After clearing, apply has nothing to update until parse runs again.
        mChangeableMenus.clear();
        mSkinMenuItems.clear();
    }
}
