/*
 * Computes two-dimensional simplex noise from a permutation table that the static block builds
 * once by shuffling 0..255 with a fixed seed. noise finds the triangle that holds the point and
 * sums the contributions of its three corners. corner picks one of eight gradients from a hash of
 * each vertex's integer coordinates. Because the seed is constant, the same input gives the same
 * output on every run.
 */
package data;

import java.util.Random;

/**
 * Bruit simplex en deux dimensions : une fonction lisse et pseudo-aléatoire dont les valeurs sont
 * comprises entre -1 et 1.
 */
public class SimplexNoise {

    /**
     * Skew factor for 2D: adding (x + y) * F2 to each coordinate maps the triangle grid onto a
     * square grid, so two floors identify the cell.
     */
    private static final double F2 = 0.5 * (Math.sqrt(3) - 1);
    /**
     * Unskew factor that leads back from cell coordinates to input space; it is also the
     * per-corner offset in x1/y1, and 2 * G2 is the offset in x2/y2.
     */
    private static final double G2 = (3 - Math.sqrt(3)) / 6;
    private static final int[][] GRADIENTS = {{1, 1}, {-1, 1}, {1, -1}, {-1, -1}, {1, 0}, {-1, 0}, {0, 1}, {0, -1}};
    /**
     * Permutation fixe de 0 à 255, répétée deux fois pour éviter les modulos.
     */
    private static final int[] PERM = new int[512];

    static {
        int[] p = new int[256];
        for (int i = 0; i < 256; i++) {
            p[i] = i;
        }
        // Fisher–Yates shuffle with seed 0, so the table, and with it every noise value, is
        // identical on every run.
        Random random = new Random(0);
        for (int i = 255; i > 0; i--) {
            int j = random.nextInt(i + 1);
            int swap = p[i];
            p[i] = p[j];
            p[j] = swap;
        }
        for (int i = 0; i < 512; i++) {
            // Copying with i & 255 doubles the table, so the largest lookup, 255 + 1 + PERM[jj +
            // 1] ≤ 511, stays in bounds without a modulo.
            PERM[i] = p[i & 255];
        }
    }

    /**
     * Produit la valeur du bruit au point (x, y), entre -1 et 1.
     *
     * @param x
     * @param y
     */
    public static double noise(double x, double y) {
        // Skews the plane so the simplex (triangle) holding the point is found from two floors.
        double s = (x + y) * F2;
        // Math.floor rather than a cast, so negative coordinates round down; for example, -0.5
        // gives -1, not 0.
        int i = (int) Math.floor(x + s);
        int j = (int) Math.floor(y + s);
        double t = (i + j) * G2;
        double x0 = x - (i - t);
        double y0 = y - (j - t);
        // The larger offset decides the middle corner: below the diagonal (x0 > y0) the step is in
        // x first, otherwise in y; x0 = 0.6, y0 = 0.2 gives (1, 0).
        int i1 = x0 > y0 ? 1 : 0;
        int j1 = 1 - i1;
        double x1 = x0 - i1 + G2;
        double y1 = y0 - j1 + G2;
        double x2 = x0 - 1 + 2 * G2;
        double y2 = y0 - 1 + 2 * G2;
        // Masking wraps the lattice to 0..255, so negative cells still index the table and the
        // noise repeats every 256 skewed cells.
        int ii = i & 255;
        int jj = j & 255;
        // The factor 70 brings the sum of the three corners into [-1, 1].
        return 70 * (corner(PERM[ii + PERM[jj]], x0, y0) + corner(PERM[ii + i1 + PERM[jj + j1]], x1, y1) + corner(PERM[ii + 1 + PERM[jj + 1]], x2, y2));
    }

    private static double corner(int hash, double x, double y) {
        // A corner contributes only within squared distance 0.5; the (0.5 - r²)^4 falloff below
        // reaches zero smoothly at that edge.
        double t = 0.5 - x * x - y * y;
        if (t < 0) {
            return 0;
        }
        // hash & 7 picks one of the eight gradients.
        int[] gradient = GRADIENTS[hash & 7];
        t *= t;
        return t * t * (gradient[0] * x + gradient[1] * y);
    }
}
