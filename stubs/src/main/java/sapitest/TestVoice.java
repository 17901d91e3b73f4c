package sapitest;

public class TestVoice  {
}
