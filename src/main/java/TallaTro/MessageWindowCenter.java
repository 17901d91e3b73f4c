package TallaTro;

public class MessageWindowCenter {
}
