/*
 * Keeps nine default avatar drawable IDs in a fixed order, plus a shared static index; getAvatarId
 * returns the drawable at that index.
 */
package com.lorlalin.utils;

import com.lorlalin.R;

import java.util.ArrayList;
import java.util.List;

public class AvatarUtils {

    public static final List<Integer> defaultsAvatarsList = new ArrayList<>();

    static {
        defaultsAvatarsList.add(R.drawable.default_avatar_1);
        defaultsAvatarsList.add(R.drawable.default_avatar_2);
        defaultsAvatarsList.add(R.drawable.default_avatar_3);
        defaultsAvatarsList.add(R.drawable.default_avatar_4);
        defaultsAvatarsList.add(R.drawable.default_avatar_5);
        defaultsAvatarsList.add(R.drawable.default_avatar_6);
        defaultsAvatarsList.add(R.drawable.default_avatar_7);
        defaultsAvatarsList.add(R.drawable.default_avatar_8);
        defaultsAvatarsList.add(R.drawable.default_avatar_9);
    }


    /**
     * Starts at 0, so getAvatarId returns default_avatar_1 until something sets it.
     */
    public static int indexAvatar;


    /**
     * An indexAvatar outside 0 to 8 makes ArrayList.get throw IndexOutOfBoundsException.
     */
    public static int getAvatarId() {
        return defaultsAvatarsList.get(indexAvatar);
    }

}
