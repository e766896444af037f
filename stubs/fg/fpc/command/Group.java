// Stand-in for fg.fpc's command group.
package fg.fpc.command;

public interface Group {
}
