// javac runs annotation processors only when it is given a source: this one is that source for
// Room's processor, which reads the compiled database class (pom.xml, execution "room").
class RoomProcessing {
}
