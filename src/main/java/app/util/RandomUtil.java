package app.util;

import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public class RandomUtil {

    private static final Random RANDOM = ThreadLocalRandom.current();

    private RandomUtil() {

    }

    public static int nextInt(int bound) {
        return RANDOM.nextInt(bound);
    }

    /**
     * @param min 最小值
     * @param max 最大值（不包括）
     */
    public static int nextIntRange(int min, int max) {
        return nextInt(max - min) + min;
    }

    public static <T> T randomElement(List<T> list) {
        return CollectionUtil.isEmpty(list)
                ? null
                : list.get(nextIndex(list.size()));
    }

    public static int nextIndex(int size) {
        return RANDOM.nextInt(size);
    }
}
