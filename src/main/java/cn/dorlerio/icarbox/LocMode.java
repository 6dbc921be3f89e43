package cn.dorlerio.icarbox;

enum LocMode // 地图定位模式
{
	LOC
}
