// Stands in for the runnable that hands a freshly built controller to its holder.
package D;

import session.PlayerController;

public final class J_2 implements Runnable {
    public final int mode;
    public final u0.C_2 holder;
    public final PlayerController controller;

    public J_2(int mode, u0.C_2 holder, PlayerController controller) {
        this.mode = mode;
        this.holder = holder;
        this.controller = controller;
    }

    @Override
    public void run() {
        holder.controller = controller;
    }
}
