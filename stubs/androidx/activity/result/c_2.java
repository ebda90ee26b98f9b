// Stand-in for the shrunk library base class that the state.flow holders extend; nothing calls into it.
package androidx.activity.result;

public abstract class c_2 {
}
