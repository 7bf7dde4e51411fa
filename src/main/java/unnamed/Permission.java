/*
 * Immutable pair of a permission name and whether it was granted; equals, hashCode and toString
 * all use both fields, so the same name with different grant states is unequal.
 */
package unnamed;

public class Permission {

    /** Name of the permission. */
    public final String name;
    /** The permission have been already granted. */
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Permission that = (Permission) o;

        if (granted != that.granted) return false;
        return name.equals(that.name);
    }

    public int hashCode() {
        int result = name.hashCode();
        // Example: for one name, granted true and granted false give hashes that differ by exactly
        // 1.
        result = 31 * result + (granted ? 1 : 0);
        return result;
    }

    public String toString() {
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                '}';
    }
}
