// Stand-in for the Analytics task that sets whether collection is enabled (case 1).
package l3;

public final class z0_2 implements Runnable {
    private final x0_2 service;
    private final Boolean value;
    private final int kind;

    public z0_2(x0_2 service, Boolean value, int kind) {
        this.service = service;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) service.collectionEnabled = value;
    }
}
