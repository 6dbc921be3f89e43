package cn.dorlerio.icarbox;

public final class IcarboxConstants {
}
