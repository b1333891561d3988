/*
 * Parses a JSON list of class and method descriptions from the junk_code.json asset when the
 * object is constructed. Each callJunk then picks one class and one of its methods at random and
 * invokes that method by reflection on a new instance built with the no-argument constructor.
 * Parameter type names from the JSON are turned into lookup classes by getParamType and into
 * argument values by getValue, so both switches must list the same names. Any exception inside
 * callJunk is caught and logged rather than thrown.
 */
package com.belrozo.game.engine.junk;

import android.app.Application;
import android.text.TextUtils;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.utils.AssetsUtils;
import com.belrozo.game.engine.external.IJunkCode;
import com.belrozo.game.engine.model.JunkCode;
import com.belrozo.game.engine.model.JunkMethod;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Random;

public class JunkCodeCaller implements IJunkCode {

    /**
     * This is true only when the JSON parsed to a non-empty list. Otherwise callJunk returns at
     * once and never touches mRandom or mJunkCodeList, which stay null when the asset is empty.
     */
    private boolean hasJunkCode;
    private List<JunkCode> mJunkCodeList;
    private Random mRandom;

    public JunkCodeCaller() {
        Application application = GameCore.GLOBAL.obtainApplication();
        String json = AssetsUtils.readAssetsString(application, "junk_code.json", true);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        mRandom = new Random();
        mJunkCodeList = new Gson().fromJson(json, new TypeToken<List<JunkCode>>() {
        }.getType());
        hasJunkCode = (mJunkCodeList != null && !mJunkCodeList.isEmpty());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void callJunk() {
        if (!hasJunkCode) {
            return;
        }
        try {
            // nextInt(size) gives an index in [0, size), and size is above zero because
            // hasJunkCode already required a non-empty list.
            int index = mRandom.nextInt(mJunkCodeList.size());
            JunkCode junkCode = mJunkCodeList.get(index);
            if (junkCode == null || junkCode.methods == null) {
                return;
            }
            // An empty methods list makes nextInt(0) throw IllegalArgumentException, which the
            // catch below logs.
            int methodIndex = mRandom.nextInt(junkCode.methods.size());
            JunkMethod junkMethod = junkCode.methods.get(methodIndex);
            if (junkMethod == null) {
                return;
            }
            Class<?> clazz = Class.forName(junkCode.className);
            Object instance = clazz.newInstance();
            // A null params list throws here and is caught below. An empty list looks the method
            // up by name alone.
            if (junkMethod.params.size() == 0) {
                Method declaredMethod = clazz.getDeclaredMethod(junkMethod.name);
                declaredMethod.setAccessible(true);
                declaredMethod.invoke(instance);
                GameCore.LOGGER.debug("垃圾代码调用成功 0 ：" + junkCode.className + ":" + junkMethod.name);
            } else {
                Class<?>[] classes = new Class[junkMethod.params.size()];
                Object[] values = new Object[junkMethod.params.size()];
                for (int i = 0; i < junkMethod.params.size(); i++) {
                    String param = junkMethod.params.get(i);
                    classes[i] = getParamType(param);
                    values[i] = getValue(param);
                }
                // getDeclaredMethod matches exact parameter classes, so the JSON must name
                // primitives as int, long, float or double. Any other name becomes Object.class
                // and only matches a parameter declared as Object.
                Method declaredMethod = clazz.getDeclaredMethod(junkMethod.name, classes);
                declaredMethod.setAccessible(true);
                declaredMethod.invoke(instance, values);
                GameCore.LOGGER.debug("垃圾代码调用成功 1 ：" + junkCode.className + ":" + junkMethod.name);
            }
        } catch (Exception e) {
            // Reflection wraps an exception thrown inside the invoked method in
            // InvocationTargetException, so the cause holds the useful message. When there is no
            // cause, the exception's own message is logged.
            Throwable cause = e.getCause();
            String message = cause == null ? e.getMessage() : cause.getMessage();
            GameCore.LOGGER.error("垃圾代码调用失败：" + message);
        }
    }

    /**
     * Maps a JSON type name to the Class used for the method lookup. For example, "int" becomes
     * Integer.TYPE, the primitive int, not Integer.class.
     */
    private Class<?> getParamType(String simpleClassName) {
        switch (simpleClassName) {
            case "int":
                return Integer.TYPE;
            case "long":
                return Long.TYPE;
            case "float":
                return Float.TYPE;
            case "double":
                return Double.TYPE;
            case "String":
                return String.class;
        }
        return Object.class;
    }

    /**
     * Builds an argument matching getParamType for the same name: an int in [0, 10000), any long,
     * a float or double in [0, 1), the four-character string "null" rather than a null reference,
     * or a plain Object for any other name.
     */
    private Object getValue(String simpleClassName) {
        switch (simpleClassName) {
            case "int":
                return mRandom.nextInt(10000);
            case "long":
                return mRandom.nextLong();
            case "float":
                return mRandom.nextFloat();
            case "double":
                return mRandom.nextDouble();
            case "String":
                return "null";
        }
        return new Object();
    }
}
