/*
 * Callback base that records its concrete response class so ParsedResponseCallBack can parse JSON
 * into it; onFailure does nothing unless overridden.
 */
package cn.beltabex.habitgo.utils.common;

import com.lidroid.xutils.exception.HttpException;

import java.lang.reflect.ParameterizedType;

public abstract class TypedCallBack<T> {
    private final Class<T> responseType;
    public TypedCallBack() {
        // Must be created through a subclass with a concrete class argument, such as new
        // TypedCallBack<Foo>() {...}, which gives Foo.class. A raw subclass, or a generic argument
        // like List<Foo>, makes these casts throw.
        ParameterizedType genericSuperclass = (ParameterizedType) getClass().getGenericSuperclass();
        responseType = (Class<T>) genericSuperclass.getActualTypeArguments()[0];
    }

    public Class<T> getResponseType() {
        return responseType;
    }

    public abstract void onSuccess(T t);

    public  void onFailure(HttpException error, String msg){

    }
}
