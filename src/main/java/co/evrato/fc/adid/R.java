package co.evrato.fc.adid;

public final class R {

}
