package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTAllocationExpression;
import net.sourceforge.pmd.ast.ASTBlockStatement;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceType;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.SimpleNode;

/**
 * Reports Collections.sort calls in a method that allocates a HashMap-style map, where a TreeMap
 * would keep the keys sorted.
 */
public class SortMapWithoutUsingTreeMapRule extends AbstractJavaRule {

	public Object visit(ASTMethodDeclaration node, Object data)
	{
		List blkstmts = new ArrayList();
		
		blkstmts = node.findChildrenOfType(ASTBlockStatement.class);
		for (Iterator i = blkstmts.iterator(); i.hasNext();)
		{
			ASTBlockStatement bstmt = (ASTBlockStatement) i.next();
			// Each block statement is checked separately, but a match searches the whole method
			// for the sort call, so the first match ends the scan.
			if (checkViolationallocationExp(bstmt,data,node)) {
				break;
			}
		}

		return super.visit(node, data);
	}

	private void checkViolationinitialization(ASTBlockStatement bstmt,
			Object data,ASTMethodDeclaration node) {

		List corinterface = new ArrayList();
		List aname=new ArrayList();
		corinterface = bstmt.findChildrenOfType(ASTClassOrInterfaceType.class);
		for (Iterator it1 = corinterface.iterator(); it1.hasNext();)
		{
			
			ASTClassOrInterfaceType ctype = (ASTClassOrInterfaceType) it1.next();
			
			SimpleNode node1 = (SimpleNode)ctype;
			if (node1.getImage().equalsIgnoreCase("TreeMap")) {
				continue;
			}else if(node1.getImage().equalsIgnoreCase("LinkedHashMap")||
					node1.getImage().equalsIgnoreCase("WeakHashMap")||
					node1.getImage().equalsIgnoreCase("IdentityHashMap")||
					node1.getImage().equalsIgnoreCase("HashMap")||
					node1.getImage().equalsIgnoreCase("Hashtable")||
					node1.getImage().equalsIgnoreCase("Map")){
				aname=node.findChildrenOfType(ASTName.class);
				Iterator it3 = aname.iterator();
				if (it3.hasNext())
				{
					ASTName nameis = (ASTName) it3.next();
					SimpleNode namenode = (SimpleNode)nameis;
					if (nameis.getImage().contains("Collections.sort")) {
						this.addViolation(data, namenode);
					}
				}
			}
		}
		
	}

	/**
	 * Type names are compared case-insensitively. TreeMap allocations are skipped. Any other type
	 * name under the allocation that is not listed is ignored as well.
	 */
	private boolean checkViolationallocationExp(ASTBlockStatement bstmt,
			Object data,ASTMethodDeclaration node) {
		List corinterface1 = new ArrayList();
		List aname=new ArrayList();
		List clstype  = new ArrayList();
		corinterface1 = bstmt.findChildrenOfType(ASTAllocationExpression.class);
			for (Iterator it1 = corinterface1.iterator(); it1.hasNext();)
			{
				
				ASTAllocationExpression ctype = (ASTAllocationExpression) it1.next();
				clstype = ctype.findChildrenOfType(ASTClassOrInterfaceType.class);
				for(Iterator it11=clstype.iterator();it11.hasNext();){
					ASTClassOrInterfaceType ctyp = (ASTClassOrInterfaceType)it11.next();
					
					SimpleNode node1 = (SimpleNode)ctyp;
					if (node1.getImage().equalsIgnoreCase("TreeMap")) {
						continue;
					}else if(node1.getImage().equalsIgnoreCase("LinkedHashMap")||
							node1.getImage().equalsIgnoreCase("WeakHashMap")||
							node1.getImage().equalsIgnoreCase("IdentityHashMap")||
							node1.getImage().equalsIgnoreCase("HashMap")||
							node1.getImage().equalsIgnoreCase("Hashtable")){
						// The search covers the whole method, not just this statement, so a
						// Collections.sort anywhere in it counts, even one before the allocation.
						aname=node.findChildrenOfType(ASTName.class);
						for (Iterator it3 = aname.iterator(); it3.hasNext();)
						{
							ASTName nameis = (ASTName) it3.next();
							SimpleNode namenode1 = (SimpleNode)nameis;
							// A substring test, so "java.util.Collections.sort" also matches. A
							// statically imported sort(...) does not.
							if (nameis.getImage().contains("Collections.sort")) {
								this.addViolation(data, namenode1);
							}
						}
						return true;
					}
				}
			}
			return false;
	}

}
