package com.ironsource.adqualitysdk.sdk.runtime;

import java.util.ArrayList;

public final class Scope {
    public final SymbolTable table;
    public final Scope parent;

    public Scope(SymbolTable container, Scope parent) {
        this.table = container;
        this.parent = parent;
    }

    public final Variable findVariable(String name) {
        Variable result = (Variable) this.table.variables.get(name);
        if (result == null && this.parent != null) {
            result = this.parent.findVariable(name);
        }

        return result;
    }

    public final Function findFunction(String name) {
        Function result = (Function) this.table.functions.get(name);
        if (result == null && this.parent != null) {
            result = this.parent.findFunction(name);
        }

        return result;
    }

    public final ArrayList allVariables() {
        ArrayList<Variable> list = new ArrayList<>(this.table.variableList);
        if (this.parent != null) {
            list.addAll(this.parent.allVariables());
        }

        return list;
    }

    public final ArrayList allFunctions() {
        ArrayList<Function> list = new ArrayList<>(this.table.functionList);
        if (this.parent != null) {
            list.addAll(this.parent.allFunctions());
        }

        return list;
    }
}
