/*
 * Signature of a method call, made of an interface, a method name and an ordered parameter list
 * whose entries are formal (a type and a name) or actual (a value). Equality and hashing cover all
 * three parts, so a signature works as a map key while unchanged. assignParameter and copy build
 * new signatures, and bind sets the interface only once per object, while setIface always
 * overwrites it.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MethodSignature implements Cloneable, Serializable {

	private String iface;
	
	private String method;
	
	public MethodSignature(String ifaceName, String methodName) {
		this.iface = ifaceName;
		this.method = methodName;
	}
	
	/**
	 * Subclasses must define value-based equals and hashCode, which the list comparison in
	 * MethodSignature.equals relies on.
	 */
	public static abstract class Parameter implements Cloneable, Serializable {
		public abstract int hashCode();

		public abstract boolean equals(Object o);
	
		public abstract String toString();
		
		public abstract Object clone() throws CloneNotSupportedException;
	}
	
	public static class ActualParameter extends Parameter {
		
		String value;

		public ActualParameter(String value) {
			this.value = value;
		}
		public int hashCode() {
			return value.hashCode();
		}
		
		public boolean equals(Object o) {
			// An actual value never equals a formal parameter, even when the text matches.
			if (o instanceof ActualParameter) 
				return value.equals(((ActualParameter)o).value);
			else 
				return false;
		}

		public String getValue() {
			return value;
		}

		public String toString() {
			return getValue();
		}
		
		public Object clone() throws CloneNotSupportedException {
			return new ActualParameter(value);
		}
	}
	
	public static class FormalParameter extends Parameter {
		private String type, name;
		public FormalParameter(String t, String n) {
			type = t;
			name = n;
		}
		
		/**
		 * Equal type and name give equal sums, keeping hashCode consistent with equals.
		 */
		public int hashCode() {
			return type.hashCode() + name.hashCode();
		}
		
		public boolean equals(Object o) {
			if (o instanceof FormalParameter) {
				FormalParameter fp = (FormalParameter)o;
				return type.equals(fp.type) && name.equals(fp.name);
			} else 
				return false;
		}

		public String getType() {
			return type;
		}
		
		public String getName() {
			return name;
		}
		
		public String toString() {
			return type+" "+name;
		}
		
		public Object clone() throws CloneNotSupportedException {
			return new FormalParameter(type, name);
		}
	}

	/**
	 * Example: interface I, method m and parameters int x then actual 5 give I.m(int x, 5); with
	 * no parameters the result is I.m().
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(iface).append(".").append(method).append('(');
		boolean first = true;
		for (Parameter p : parameters) {
			if (first) {
				first = false;
			}
			else sb.append(", ");
			sb.append(p.toString());
		}
		sb.append(')');
		return sb.toString();
	}
	
	public void addParameter(Parameter p) {
		parameters.add(p);
	}

	/**
	 * Returns a new signature in which every parameter equal to f is replaced by a at the same
	 * position, while the others are shared, not cloned. The result starts unbound, and if f is
	 * absent it equals this signature.
	 */
	public MethodSignature assignParameter(FormalParameter f, ActualParameter a) {
		MethodSignature ret = new MethodSignature(iface, method);
		for (Parameter p : parameters) {
			if (p.equals(f)) {
				ret.addParameter(a);
			} else {
				ret.addParameter(p);
			}
		}
		return ret;
	}
	
	public int hashCode() {
		return iface.hashCode()+method.hashCode() + parameters.hashCode();
	}

	
	public boolean equals(Object o) {
		if (!(o instanceof MethodSignature))
			return false;
		MethodSignature ms = (MethodSignature) o;
		return iface.equals(ms.iface) && method.equals(ms.method) && parameters.equals(ms.parameters);
	}
	
	/**
	 * Initialized before any constructor body runs, so it is never null even though it is declared
	 * below its uses.
	 */
	private List<Parameter> parameters = new ArrayList<Parameter>();

	/**
	 * @return the parameters
	 */
	public List<Parameter> getParameters() {
		return parameters;
	}

	/**
	 * @return the iface
	 */
	public String getIface() {
		return iface;
	}
	
	private boolean bound = false;

	/**
	 * The only allowed binding is if there's no binding
	 */
	public boolean bind(String binding) { 
        // setIface does not touch bound, so the interface can still change after binding.
        if (!bound) {
            iface=binding; bound=true;
            return true;
        }
        else return false;
	}

	/**
	 * @param iface the iface to set
	 */
	public void setIface(String iface) {
		this.iface = iface;
	}

	/**
	 * @return the method
	 */
	public String getMethod() {
		return method;
	}

	/**
	 * @param method the method to set
	 */
	public void setMethod(String method) {
		this.method = method;
	}
	
	/**
	 * Unlike assignParameter, this clones each parameter, and the copy starts unbound.
	 */
	public MethodSignature copy() {
	    MethodSignature ret = new MethodSignature(iface, method);
	    for (Parameter p : parameters) {
	        try {
                ret.addParameter((Parameter) p.clone());
            } catch (CloneNotSupportedException e) {
                // Neither shown subclass throws from clone, so this branch is not expected to run.
                e.printStackTrace();
                assert false;
            }
	    }
	    return ret;
	}
}
