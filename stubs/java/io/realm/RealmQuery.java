// Stand-in for Realm's io.realm.RealmQuery, written from the app's callers: conditions on the
// model's declared fields (read by reflection, as Realm names them), an optional sort, and the
// results over the objects stored for exactly that class (see Realm).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        Field field = field(fieldName, String.class);
        conditions.add(row -> {
            String text = (String) read(field, row);
            return casing == Case.INSENSITIVE && text != null && value != null
                    ? text.equalsIgnoreCase(value) : Objects.equals(text, value);
        });
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        Field field = field(fieldName, boolean.class, Boolean.class);
        conditions.add(row -> Objects.equals(read(field, row), value));
        return this;
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        Field field = field(fieldName, String.class);
        conditions.add(row -> {
            String text = (String) read(field, row);
            if (text == null) return false;
            // Case folding here covers all of Unicode, in equalTo as well; Realm's INSENSITIVE
            // folds only Latin-1 letters.
            return casing == Case.INSENSITIVE
                    ? text.toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT)) : text.contains(value);
        });
        return this;
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        Field field = field(fieldName, long.class, Long.class, int.class, Integer.class, short.class, Short.class,
                byte.class, Byte.class);
        conditions.add(row -> {
            Number number = (Number) read(field, row);
            return number != null && number.longValue() <= value;
        });
        return this;
    }

    /** Ascending puts nulls first, as Realm does; descending puts them last. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Field field = field(fieldName);
        Comparator<Object> ascending = Comparator.comparing(row -> (Comparable) read(field, row),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        order = sortOrder == Sort.DESCENDING ? ascending.reversed() : ascending;
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<Object> rows = new ArrayList<>();
        for (Object row : Realm.snapshot(clazz)) {
            if (conditions.stream().allMatch(condition -> condition.test(row))) {
                rows.add(row);
            }
        }
        if (order != null) {
            rows.sort(order);
        }
        return new RealmResults<>((List<E>) (List<?>) rows);
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    public long count() {
        return findAll().size();
    }

    /**
     * A dotted path into a linked object is not followed, so such a name always fails here; Realm
     * queries can go through links.
     */
    private Field field(String name, Class<?>... types) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                if (types.length > 0 && !List.of(types).contains(field.getType())) {
                    throw new IllegalArgumentException("Field '" + name + "' of class '" + clazz.getSimpleName()
                            + "' is of type " + field.getType().getSimpleName());
                }
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in class '" + clazz.getSimpleName() + "'.");
    }

    static Object read(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
