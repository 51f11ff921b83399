package net.iharder.jpushbullet2;

import java.util.List;

/**
 * Stand-in (stubs/) de la bibliothèque cliente de Cyvirix : un lot de nouveaux pushs.
 */
public class PushbulletEvent {

    private final List<Push> pushes;

    PushbulletEvent(List<Push> pushes) {
        this.pushes = pushes;
    }

    public List<Push> getPushes() {
        return pushes;
    }
}
