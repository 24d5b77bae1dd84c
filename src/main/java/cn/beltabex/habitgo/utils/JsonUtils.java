/*
 * Parses a JSON string into an instance of the given class with Gson, returning null instead of
 * throwing on malformed JSON.
 */
package cn.beltabex.habitgo.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class JsonUtils {

  /*
   * 将json字符串解析为实体类
   *
   * @return：返回实体类，解析失败返回null
   */
  public static <T> T fromJson2(String result, Class<T> Message) {
    try {
      return new Gson().fromJson(result, Message);

    } catch (JsonSyntaxException jse) {
      jse.printStackTrace();
    }
    return null;

  }

}
