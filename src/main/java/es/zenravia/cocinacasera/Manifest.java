package es.zenravia.cocinacasera;

/**
 * The permission name uses the application ID as its prefix.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission to receive remote notifications from Google Play Services
     */
    public static final String C2D_MESSAGE = "es.zenravia.cocinacasera.permission.C2D_MESSAGE";
  }
}
