package TallaTro;

public class Mediator {
    private static Mediator mediator = null;

    public static Mediator getInstance() {
        if (mediator == null) {
            mediator = new Mediator();
        }
        return mediator;
    }
}
