/*
 * Holds the relative path for changing a user's pet and its pet ID parameter name.
 */
package cn.beltabex.habitgo.net.api.pet;

import cn.beltabex.habitgo.net.api.BaseApi;

public class PetApi extends BaseApi{

    /**
     * 切换宠物
     */
    public static final String petChangePath = "/habitgo/interfaces/user/pet/change.json";
    /**
     * 宠物ID
     */
    public static final String petIdKey = "petId";
}
