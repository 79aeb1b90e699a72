package fr.obvovan.core.helpers;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * This class contains methods that pick random values
 */
public class Randoms {
    private Randoms() {
    }

    /**
     * @return true or false, evenly
     */
    public static boolean bool() {
        return ThreadLocalRandom.current().nextBoolean();
    }

    /**
     * @param cls The enum class
     * @return One of its constants
     */
    public static <E extends Enum<E>> E ofEnum(Class<E> cls) {
        E[] constants = cls.getEnumConstants();
        return constants[ThreadLocalRandom.current().nextInt(constants.length)];
    }

    /**
     * @param min The lowest value
     * @param max The highest value, included too
     * @return A value from min to max, both included
     */
    public static int range(int min, int max) {
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }

    /**
     * @param list The list to pick from, not empty
     * @return One of its items
     */
    public static <T> T ofList(List<T> list) {
        return list.get(ThreadLocalRandom.current().nextInt(list.size()));
    }
}
